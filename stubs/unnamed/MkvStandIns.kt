// Stands in for Matroska pieces the merged callbacks in MediaStoreHelper use: the chapter being parsed (this version's
// chapter support), the prefix of block-additional data that is dropped (the ITU-T T.35 HDR10+ header), Media3's
// package-private mkv VarintReader, and ParserException.malformed under its R8 name (arguments cause, message).
package unnamed

import androidx.media3.common.ParserException
import androidx.media3.extractor.ExtractorInput

class MkvChapter {
    @JvmField var uid = 0L
    @JvmField var trackUid = 0L
    @JvmField var startTime = 0L
    @JvmField var endTime = 0L
    @JvmField var hidden = false
    @JvmField var title: String? = null
    @JvmField var language: String? = null
}

object MkvConstants {
    @JvmField val BLOCK_ADDITION_PREFIX = byteArrayOf(0xB5.toByte(), 0x00, 0x3C, 0x00, 0x01, 0x04)
}

/** Reads one EBML variable-length integer; lastLength is the byte length of the last one read. */
class MkvVarintReader {
    var lastLength = 0
    private val bytes = ByteArray(8)

    fun readUnsignedVarint(input: ExtractorInput, allowEndOfInput: Boolean, removeLengthMask: Boolean, maximumAllowedLength: Int): Long {
        if (!input.readFully(bytes, 0, 1, allowEndOfInput)) return -1L
        val first = bytes[0].toInt() and 0xFF
        var length = 0
        for (i in 0 until 8) if (first and (0x80 ushr i) != 0) { length = i + 1; break }
        if (length == 0) throw IllegalStateException("No valid varint length mask found")
        if (length > maximumAllowedLength) return -2L
        if (length > 1) input.readFully(bytes, 1, length - 1)
        lastLength = length
        var value = (if (removeLengthMask) first and (0x80 ushr (length - 1)).inv() else first).toLong() and 0xFF
        for (i in 1 until length) value = (value shl 8) or (bytes[i].toLong() and 0xFF)
        return value
    }
}

object ContainerParseException {
    @JvmStatic fun malformed(cause: Throwable?, message: String): ParserException =
        ParserException.createForMalformedContainer(message, cause)
}
