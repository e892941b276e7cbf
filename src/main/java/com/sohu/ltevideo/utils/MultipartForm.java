/*
 * Sends a multipart/form-data POST by streaming each part directly into an HttpURLConnection. The
 * constructor opens the connection and its output stream. addTextPart and addFilePart each write
 * one boundary-delimited part, in call order. readResponse writes the closing boundary, closes the
 * body and returns the response lines. Text goes through the PrintWriter while file bytes go
 * straight to the underlying OutputStream, so the writer is flushed before each switch. An
 * instance serves one request, because the writer is closed after readResponse.
 */
package com.sohu.ltevideo.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传用户头像的表单类，主要是给附着所需的用户信息和对应的文件对象
 */
public final class MultipartForm {
    private final String boundary;
    private final HttpURLConnection connection;
    private final OutputStream outputStream;
    private final PrintWriter writer;
    private final String charset;

    /**
     * 构造方法
     * 
     * @param url 附着信息相关联的URL
     * @param charset 使用的编码方式 
     * @throws IOException 输入/输出异常
     */
    public MultipartForm(String url, String charset) throws IOException {
    	this.charset = charset;
    	// creates a unique boundary based on time stamp
        boundary = "===" + System.currentTimeMillis() + "===";
        URL u = new URL( url );
        connection = (HttpURLConnection) u.openConnection();
        connection.setDoOutput( true );
        connection.setDoInput( true );
        connection.setRequestProperty( "Content-Type",
                "multipart/form-data; boundary=" + boundary );
        // getOutputStream connects, so the headers set above must come before it.
        outputStream = connection.getOutputStream();
        // autoFlush only applies to println, printf and format, not append, which is why the
        // methods below flush explicitly.
        writer = new PrintWriter( new OutputStreamWriter( outputStream, charset ), true );
    }

    /** 通过调用该方法来告知服务器表单内容到此已经发送完毕
     * 并且读取服务器的响应内容
     * 
     * @throws IOException 输入/输出异常
     * 
     * @return 服务器的响应内容，按行存放去到list中
     */
    public List<String> readResponse() throws IOException {
        List<String> response = new ArrayList<String>();
        // The CRLF ends the last part's content, "--boundary--" ends the multipart body, and
        // closing the writer also closes the connection's output stream.
        writer.append( "\r\n" ).flush();
        writer.append( "--" + boundary + "--" ).append( "\r\n" );
        writer.close();
        // checks server's status code first
        int status = connection.getResponseCode();
        connection.setReadTimeout(60000);
        // Only HTTP 200 yields lines; any other status throws IOException carrying the code, so
        // callers never get a partial list.
        if ( status == HttpURLConnection.HTTP_OK ) {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader( connection.getInputStream() ) );
            String line = null;
            // Lines are read with the platform default charset and without their terminators.
            while ( ( line = reader.readLine() ) != null ) {
                response.add( line );
            }
            reader.close();
            connection.disconnect();
        } else {
            throw new IOException( "Server returned non-OK status: " + status );
        }
        return response;
    }
    
    /** 往表单中添加文件元素
     * 
     * @param fieldName 文件元素域名
     * @param uploadFile 待附加的文件
     * @throws IOException 输入/输出异常
     */
    public void addFilePart(String fieldName, File uploadFile ) throws IOException {
        String fileName = uploadFile.getName();
        // Part headers are the boundary line, a disposition with field and file name, a type
        // guessed from the file extension, and a binary transfer encoding.
        writer.append( "--" + boundary ).append( "\r\n" );
        writer.append( "Content-Disposition: form-data; name=\"" + fieldName 
                + "\"; filename=\"" + fileName + "\"" )
                .append( "\r\n" );
        writer.append( "Content-Type: " + URLConnection.guessContentTypeFromName( fileName ) ).append( "\r\n" );
        writer.append( "Content-Transfer-Encoding: binary" ).append( "\r\n" );
        writer.append( "\r\n" );
        // Flushing here puts the buffered headers on the wire before the raw file bytes written to
        // outputStream.
        writer.flush();
        FileInputStream inputStream = new FileInputStream(uploadFile);
        byte[] buffer = new byte[4096];
        int bytesRead = -1;
        // The file is copied in 4096-byte chunks.
        while ( ( bytesRead = inputStream.read( buffer ) ) != -1 ) {
            outputStream.write( buffer, 0, bytesRead );
        }
        outputStream.flush();
        inputStream.close();
        // The CRLF ends the file content so the next boundary starts on its own line.
        writer.append( "\r\n" );
        writer.flush();
    }

    /**
     * Adds a form field to the request
     *
     * @param name  field name
     * @param value field value
     */
    public void addTextPart(String name, String value) {
        // Each text part is a boundary line, a disposition, a text/plain type in the form charset,
        // a blank line and then the value.
        writer.append("--" + boundary).append("\r\n");
        writer.append("Content-Disposition: form-data; name=\"" + name + "\"")
                .append("\r\n");
        writer.append("Content-Type: text/plain; charset=" + charset).append(
                "\r\n");
        writer.append("\r\n");
        // A null value is written as the text "null", as Writer.append does for null.
        writer.append(value).append("\r\n");
        writer.flush();
    }
}
