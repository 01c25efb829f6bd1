/*
 * Calls the account routes through the same Retrofit client the app uses, against the in-process
 * backend that AppTest starts and points the app at. Each test signs an account up and then logs
 * in, checking the answer codes the login screen branches on. The fixed addresses are distinct
 * between the two tests, so they do not share an account.
 */
package com.obneria.hcatrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obneria.hcatrainer.Api.ApiClient;
import com.obneria.hcatrainer.Api.ApiInterface;
import com.obneria.hcatrainer.Beans.ApiResp;
import com.obneria.hcatrainer.Beans.LoginData;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/** The account routes through ApiClient and ApiInterface, as the app calls them. */
public class AccountApiTest extends AppTest {

    /**
     * The fields both login and sign-up send; the auth id is derived from the address, so each
     * address gets its own.
     */
    private static Map<String, String> credentials(String email, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("email_id", email);
        map.put("password", password);
        map.put("fcm_id", "abcd");
        map.put("os_type", "android");
        map.put("firebase_auth_id", "uid-" + email);
        return map;
    }

    @Test
    public void signUpThenLogInHandsOutAToken() throws Exception {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // Sign-up sends the login fields plus the extra profile fields put below.
        Map<String, String> signup = credentials("ann.api@example.com", "secret12");
        signup.put("terms_and_conditions", "1");
        signup.put("birth_date", "631152000");
        signup.put("gender", "female");
        signup.put("country_code", "GBR");
        Response<ApiResp<LoginData>> created = api.userSignup(signup).execute();
        // The sign-up must succeed first, or the login checks below would test a missing account.
        assertEquals(200, created.body().getCode().intValue());

        Response<ApiResp<LoginData>> login = api.userLogin(credentials("ann.api@example.com", "secret12")).execute();
        assertTrue(login.isSuccessful());
        assertEquals(200, login.body().getCode().intValue());
        assertEquals("ann.api@example.com", login.body().getData().getEmailId());
        // A successful login must hand out a non-empty token along with the matching address.
        assertFalse(login.body().getData().getSecureToken().isEmpty());
    }

    @Test
    public void wrongPasswordAndUnknownEmailAreAnsweredAsTheLoginScreenBranches() throws Exception {
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        Map<String, String> signup = credentials("bob.api@example.com", "secret12");
        signup.put("terms_and_conditions", "1");
        // The answer is not checked, so the login checks below hold whether this call creates the
        // account or finds it already there.
        api.userSignup(signup).execute();

        ApiResp<LoginData> wrong = api.userLogin(credentials("bob.api@example.com", "nope1234")).execute().body();
        // A wrong password must get an error code other than success and other than the two codes
        // tested for separately, and with a message to show.
        assertNotEquals(200, wrong.getCode().intValue());
        assertNotEquals(423, wrong.getCode().intValue());
        assertNotEquals(424, wrong.getCode().intValue());
        assertFalse(wrong.getMessage().isEmpty());

        ApiResp<LoginData> unknown = api.userLogin(credentials("nobody.api@example.com", "secret12")).execute().body();
        // An address never signed up gets 424, distinct from the wrong-password answer above.
        assertEquals(424, unknown.getCode().intValue());
    }
}
