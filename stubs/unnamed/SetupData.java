// Stands in for Media3's StreamReader.SetupData (package-private); OggCodecReader only creates and passes it.
package unnamed;

public class SetupData {
}
