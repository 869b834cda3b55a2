/*
 * Base activity for server-list screens that loads the list of image servers over the network and
 * keeps it in servers. onCreate makes the window fullscreen and then starts an asynchronous
 * request. The request URL comes from a string template whose [LICZNIK] and [JEZYK] placeholders
 * get a random number and the current language. A successful response replaces servers; errors are
 * dropped and leave the old value, which is null at first. Pressing back fetches the list again
 * instead of running the inherited back handling.
 */
package app.wallpapers;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import app.config.api.ServerApi;
import app.ads.gate.BaseWallpaperActivity;
import app.di.ComponentHolder;

import com.eltevel.core.models.config.ImageUrls;

import java.util.List;
import java.util.Random;

import retrofit2.Call;

import pl.obsavo.network.experimental.builder.RequestBuilder;

public abstract class ServerListActivity<T extends ViewBinding> extends BaseWallpaperActivity<T> {
    private boolean shouldReload = true;

    protected List<ImageUrls> servers = null;

    private Call<List<ImageUrls>> buildRequest(ServerApi api, Void v) {
        var url = getString(AppStrings.urlTemplate);
        // nextInt(100) yields 0 to 99, so a template with "n=[LICZNIK]" becomes, for example,
        // "n=42", and the URL varies between requests.
        var licznik = String.valueOf(new Random().nextInt(100));
        url = url.replace("[LICZNIK]", licznik);
        url = url.replace("[JEZYK]", ComponentHolder.getComponent().getLanguage());
        return api.getServers(url);
    }

    @Override
    public void onBackPressed() {
        fetchServers();
    }

    private void setServers(List<ImageUrls> servers) {
        this.servers = servers;
    }

    private void fetchServers() {
        // Create request builder
        new RequestBuilder()
                .service(ServerApi.class)
                .request((api, v) -> buildRequest(api, v))
                .onSuccess(servers -> setServers(servers))
                .onError(e -> {})
                .build()
                .async()
                .execute(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        fetchServers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        shouldReload = true;
        // connected is an inherited field and is refreshed on each resume.
        connected = WallpapersApplication.isNetworkAvailable();
        if(!connected) {
            showNoConnectionDialog();
        }
    }

}
