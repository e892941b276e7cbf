/*
 * Stores the user loaded by UploadHelper2 in the resolver's sohuUser, where
 * UploadAccessCallback.onSuccess reads it to decide whether to continue.
 */
package com.sohu.ltevideo.service.autoupload;

import com.sohu.app.entity.SohuUser;
import com.sohu.common.util.UserCallback;

final class ResolverUserCallback implements UserCallback {

    private AutoUploadMessageResolver resolver;

    ResolverUserCallback(AutoUploadMessageResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public final void onUserLoaded(SohuUser user) {
        resolver.sohuUser = user;
    }

}
