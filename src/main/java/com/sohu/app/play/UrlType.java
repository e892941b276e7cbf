/*
 * Lists each kind of play url the player handles. Each kind ties one definition level, a stream
 * type and a file type, and the getters return them unchanged. UrlTypeSelector uses these
 * constants as keys to pick one url per definition, and isCanExpireUrl marks the ones that may
 * expire.
 */
package com.sohu.app.play;

public enum UrlType
{
    URL_FLUENCY_MPEG4_AULBUM_MUSIC(DefinitionType.FLUENCY, StreamType.AULBUM_MUSIC, VideoFileType.SINGLE_NET),
    URL_FLUENCY_SOHUPLAYER_SUPPORT_LOCAL_FILE(DefinitionType.FLUENCY, StreamType.SOHUPLAYER_SUPPORT, VideoFileType.SINGLE_LOCAL_FILE),
    URL_FLUENCY_SYSPLAYER_SUPPORT_LOCAL_FILE(DefinitionType.FLUENCY, StreamType.SYSPLAYER_SUPPORT, VideoFileType.SINGLE_LOCAL_FILE),
    URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED(DefinitionType.FLUENCY, StreamType.MPEG4, VideoFileType.SINGLE_DOWNLOADED),
    URL_FLUENCY_MPEG4_SINGLE_NET(DefinitionType.FLUENCY, StreamType.MPEG4, VideoFileType.SINGLE_NET),
    URL_FLUENCY_M3U_NET(DefinitionType.FLUENCY, StreamType.M3U, VideoFileType.SINGLE_NET),
    URL_FLUENCY_M3U_LIVE(DefinitionType.FLUENCY, StreamType.M3U, VideoFileType.LIVE),
    
    URL_HIGH_MPEG4_MULTI_NET(DefinitionType.HIGH, StreamType.MPEG4, VideoFileType.MULTI_NET),
    URL_HIGH_M3U_NET(DefinitionType.HIGH, StreamType.M3U, VideoFileType.SINGLE_NET),
    URL_HIGH_M3U_LIVE(DefinitionType.HIGH, StreamType.M3U, VideoFileType.LIVE),
    
    URL_SUPER_M3U_NET(DefinitionType.SUPER, StreamType.M3U, VideoFileType.SINGLE_NET),
    URL_ORIGINAL_M3U_NET(DefinitionType.ORIGINAL, StreamType.M3U, VideoFileType.SINGLE_NET),
    
    /**
     * Downloaded M3U8 entries use StreamType.M3U with SINGLE_DOWNLOADED, so only the constant
     * itself tells them apart from an M3U on the network.
     */
    URL_SUPER_M3U8_DOWNLOADED(DefinitionType.SUPER, StreamType.M3U, VideoFileType.SINGLE_DOWNLOADED),
    URL_HIGH_M3U8_DOWNLOADED(DefinitionType.HIGH, StreamType.M3U, VideoFileType.SINGLE_DOWNLOADED);

    private StreamType         streamType;
    private DefinitionType newDefinitionType;
    private VideoFileType      videoFileType;

    /**
     * Arguments come in the order definition, stream, file, which differs from the field order
     * above.
     */
    private UrlType(DefinitionType newDefinitionType, StreamType streamType, VideoFileType videoFileType)
    {
        this.streamType = streamType;
        this.newDefinitionType = newDefinitionType;
        this.videoFileType = videoFileType;
    }

    public final DefinitionType getDefinitionType()
    {
        return newDefinitionType;
    }

    public final StreamType getStreamType()
    {
        return streamType;
    }

    public final VideoFileType getVideoFileType()
    {
        return videoFileType;
    }
    
    /**
     * True only for the four on-demand network M3U types; the live M3U types and the downloaded
     * M3U8 types return false even though their stream type is M3U.
     */
    public final boolean  isCanExpireUrl()//判断此URL是否是可过期的M3U网络链接
    {
        return this == URL_FLUENCY_M3U_NET || this == URL_HIGH_M3U_NET 
            || this == URL_SUPER_M3U_NET || this == URL_ORIGINAL_M3U_NET;
    }

    /**
     * Kind of stream behind a url: an MP4 file, an M3U playlist, a local file one player can
     * read, or album music.
     */
    public enum StreamType
    {
        AULBUM_MUSIC, SOHUPLAYER_SUPPORT, SYSPLAYER_SUPPORT, MPEG4, M3U
    }
}
