package com.vv.facebaby;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * Progress dialog shown while an ad, a purchase check or an upload is on its way.
 */
public class loader extends Dialog {

    public loader(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advertisement_loader);
    }
}
