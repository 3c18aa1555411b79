// Sign-in stand-in: the sign-in screen that signed-out users are sent to.
package com.jh.common.login;

import android.app.Activity;

public class LoginActivity extends Activity {
}
