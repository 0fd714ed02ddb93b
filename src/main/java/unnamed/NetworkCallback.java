package unnamed;

/**
 * Receives the outcome of a {@link Call}.
 */

public interface NetworkCallback {

    void onResponse(Call call, Response response);

    void onFailure(Call call, Throwable throwable);

}
