// Stand-in for WorkManager's (AAR-only) Data and WorkInfo: Data is an immutable key/value map that
// serializes to bytes (as the output and progress columns hold it); WorkInfo.State is the work
// state, stored as its ordinal.
package androidx.work

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class Data(values: Map<String, Any?>) {
    private val values: Map<String, Any?> = HashMap(values)

    fun getString(key: String): String? = values[key] as? String

    /**
     * Writes with no size limit here, unlike WorkManager's Data, which throws past 10 KB.
     */
    fun toByteArray(): ByteArray {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { out ->
            out.writeInt(values.size)
            for ((key, value) in values) {
                out.writeUTF(key)
                out.writeObject(value)
            }
        }
        return bytes.toByteArray()
    }

    override fun equals(other: Any?) = other is Data && other.values == values

    override fun hashCode() = values.hashCode()

    companion object {
        @JvmField val EMPTY = Data(emptyMap())

        @JvmStatic
        fun fromByteArray(bytes: ByteArray?): Data {
            if (bytes == null || bytes.isEmpty()) return EMPTY
            val values = HashMap<String, Any?>()
            ObjectInputStream(ByteArrayInputStream(bytes)).use { input ->
                repeat(input.readInt()) { values[input.readUTF()] = input.readObject() }
            }
            return Data(values)
        }
    }
}

class WorkInfo {
    enum class State {
        ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED;

        val isFinished: Boolean get() = this == SUCCEEDED || this == FAILED || this == CANCELLED
    }
}
