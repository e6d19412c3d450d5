/* Stand-in for JPush's InstrumentedActivity (push SDK): a plain Activity; push statistics are not kept. */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
