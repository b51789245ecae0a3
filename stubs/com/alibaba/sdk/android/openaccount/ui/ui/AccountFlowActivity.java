// Stand-in for the OpenAccount sign-in SDK's register, reset-password and SMS-login pages: not rebuilt, one plain page naming the flow and its channel.
package com.alibaba.sdk.android.openaccount.ui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class AccountFlowActivity extends Activity {
    public static final String EXTRA_FLOW = "account_flow";
    public static final String EXTRA_CHANNEL = "account_channel";

    public static void open(Context context, String flow, String channel) {
        Intent intent = new Intent(context, AccountFlowActivity.class);
        intent.putExtra(EXTRA_FLOW, flow);
        intent.putExtra(EXTRA_CHANNEL, channel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(getIntent().getStringExtra(EXTRA_FLOW) + "\nchannel = " + getIntent().getStringExtra(EXTRA_CHANNEL));
        setContentView(view);
    }
}
