// Stand-in for zxinglibrary (com.yzq.zxinglibrary), a QR/bar code scanner that is not rebuilt (it
// needs a camera): a plain Activity that scans nothing. It returns no code unless one is handed to it
// in its starting intent under "codedContent" (e.g. by a test); then it returns RESULT_OK with that
// code under "codedContent", as the scanner does. Otherwise it returns RESULT_CANCELED. Either way it
// finishes at once. It must be declared in the manifest like any Activity.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    private static final String CODED_CONTENT = "codedContent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra(CODED_CONTENT);
        if (code != null) {
            setResult(RESULT_OK, new Intent().putExtra(CODED_CONTENT, code));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
