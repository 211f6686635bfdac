/*
 * Static factory wrappers create a StringJoiner and file-system exceptions, read a ClassValue and
 * offer an empty method; each forwards its arguments unchanged to the JDK.
 */
package kotlin.streams.jdk8

import java.nio.file.FileSystemException
import java.nio.file.NoSuchFileException
import java.util.StringJoiner

class ApiModelOutline {
  companion object {
    @JvmStatic
    fun newStringJoiner(delimiter: CharSequence?, prefix: CharSequence?, suffix: CharSequence?): StringJoiner {
      return StringJoiner(delimiter, prefix, suffix)
    }

    @JvmStatic
    fun lookupCached(cachedReflection: ClassValue<*>, key: Class<*>): Any? {
      // ClassValue computes the value for key on its first request and returns that same cached
      // value on later calls.
      return cachedReflection.get(key)
    }

    @JvmStatic
    fun newFileSystemException(file: String?, other: String?, reason: String?): FileSystemException {
      return FileSystemException(file, other, reason)
    }

    @JvmStatic
    fun newNoSuchFileException(file: String?, other: String?, reason: String?): NoSuchFileException {
      return NoSuchFileException(file, other, reason)
    }

    @JvmStatic
    fun noOp() {
    }
  }
}
