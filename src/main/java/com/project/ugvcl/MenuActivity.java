package com.project.ugvcl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher: opens master download, bill sync and the reports.
 */
public class MenuActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_layout);
        findViewById(R.id.masterSyncBtn).setOnClickListener(this);
        findViewById(R.id.transactionSyncBtn).setOnClickListener(this);
        findViewById(R.id.reportListingBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.masterSyncBtn:
                startActivity(new Intent(this, MasterSyncActivity_all.class));
                break;
            case R.id.transactionSyncBtn:
                startActivity(new Intent(this, BillingSyncug.class));
                break;
            case R.id.reportListingBtn:
                startActivity(new Intent(this, Report.class));
                break;
        }
    }
}
