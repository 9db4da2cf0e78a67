// Stands in for OkHttp's Callback as R8 shrank it (the Call arguments dropped): a call's failure or its response.
package unnamed;

import java.io.IOException;
import okhttp3.Response;

public interface ErrorSink {
    void onError(IOException exception);

    void onSuccess(Response result);
}
