package st.info.inout;

import android.app.Application;

import com.parse.Parse;

/**
 * Starts Parse once for the whole app from the settings in strings.xml, before In and Out query it.
 */
public class InOutApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getString(R.string.parse_app_id))
                .clientKey(getString(R.string.parse_client_key))
                .server(getString(R.string.parse_server_url))
                .build());
    }
}
