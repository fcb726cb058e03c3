// Stand-in for appcompat-v7's AppCompatActivity: grantor's PermissionActivity (the screen that asks the user for a
// runtime permission) extends it. appcompat-v7 itself needs resources this build does not compile; a plain Activity.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
