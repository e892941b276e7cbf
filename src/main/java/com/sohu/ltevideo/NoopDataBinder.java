package com.sohu.ltevideo;

import com.sohu.app.dataloader.DataBinder;

/**
 * Biz : DataBinder that does nothing.
 */
final class NoopDataBinder implements DataBinder
{
    /**
     * Does nothing with the data. It is used for preload requests, where no view receives the
     * image.
     */
    @Override
    public void bind(Object targetObject, byte[] data, int version)
    {
    }
}
