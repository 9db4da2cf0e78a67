// Adapter: okhttp3.Callback in the shape R8 left in Media3's OkHttpDataSource (the Call parameter dropped), completing a
// future with the response or the failure.
package unnamed

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

interface ResultCallback : Callback {
    fun setException(exception: IOException)
    fun setResult(response: Response)

    override fun onFailure(call: Call, e: IOException) = setException(e)

    override fun onResponse(call: Call, response: Response) = setResult(response)
}
