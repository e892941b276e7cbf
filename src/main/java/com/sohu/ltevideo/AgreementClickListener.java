/*
 * Opens the agreement screen on click. The intent carries three extras: a flag, a localized title
 * and a fixed page address.
 */
package com.sohu.ltevideo;

import android.content.Intent;
import android.view.View;

final class AgreementClickListener implements View.OnClickListener {
    private RegistActivity activity = null;
    
    AgreementClickListener(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The intent is built from the application context but started from the activity, so no
        // new-task flag is needed.
        Intent agreement_intent = new Intent(activity
                .getApplicationContext(), AgreementActivity.class);
        agreement_intent.putExtra("register_protocl", true);
        agreement_intent.putExtra("title", activity.getResources()
                .getString(R.string.user_regist_agreement));
        agreement_intent.putExtra("url", "http://tv.example/upload/clientapp/agreement.htm");

        activity.startActivity(agreement_intent);
    }

}
