// Adapter: the R8-specialised form of androidx.profileinstaller.ProfileInstaller.DiagnosticsCallback that
// MediaStoreHelper implements (ProfileInstallReceiver.ResultDiagnostics), handing the real callbacks on to it.
package unnamed

import androidx.profileinstaller.ProfileInstaller
import java.io.Serializable

interface InstallDiagnostics : ProfileInstaller.DiagnosticsCallback {
    fun logCompressedProfile()
    fun onInstallResult(resultCode: Int, exception: Serializable?)

    override fun onDiagnosticReceived(code: Int, data: Any?) {
        if (code == ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED) logCompressedProfile()
    }

    override fun onResultReceived(code: Int, data: Any?) {
        onInstallResult(code, data as Serializable?)
    }
}
