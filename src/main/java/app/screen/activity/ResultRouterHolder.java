/*
 * Exposes an ActivityResultRouter; BaseActivity implements it by delegating to its controller.
 */
package app.screen.activity;

public interface ResultRouterHolder {
    ActivityResultRouter getResultRouter();
}
