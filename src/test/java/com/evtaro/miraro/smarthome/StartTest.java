/*
 * Checks that a fresh start with no stored login opens the login screen, with the user and
 * password fields both shown and the user field empty.
 */
package com.evtaro.miraro.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.evtaro.miraro.smarthome.begin.LoginActivity;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void withoutStoredLoginTheAppOpensTheLoginScreen() {
        LoginActivity login = startApp(LoginActivity.class);

        EditText user = login.findViewById(R.id.login_user);
        EditText pass = login.findViewById(R.id.login_pass);
        assertTrue(user.isShown());
        assertTrue(pass.isShown());
        assertEquals("", user.getText().toString());
    }
}
