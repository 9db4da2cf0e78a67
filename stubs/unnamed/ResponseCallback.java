// Stands in for OkHttp's Callback as R8 shrank it (the Call arguments dropped): a call's failure or its response.
package unnamed;

import java.io.IOException;
import okhttp3.Response;

public interface ResponseCallback {
    void onFailure(IOException exception);

    void onResponse(Response result);
}
