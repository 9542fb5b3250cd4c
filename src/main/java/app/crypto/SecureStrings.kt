package app.crypto

import android.content.Context
import android.content.res.Resources

import androidx.annotation.StringRes

import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import java.util.Locale

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

/**
 * Decrypts strings that were encrypted with a key derived from the app's signing certificate.
 */
class SecureStrings {
	companion object {
		/**
		 * Retrieves the Android string resource specified, and returns it in decrypted form.
		 * Falls back to the raw resource if decryption fails.
		 */
		fun getDecryptedString(context: Context, @StringRes id: Int): String {
			return try {
				// The passphrase is the colon-separated fingerprint string itself, colons
				// included.
				decryptHex(context.getString(id), getSignatureFingerprint(context))
			} catch (e: Exception) {
				e.printStackTrace()
				// Any failure, including a wrong key or malformed hex, yields the stored resource
				// text unchanged.
				context.getString(id)
			}
		}

		/**
		 * Retrieves the Android string resource specified, and returns /formatted/ in decrypted form.
		 */
		fun getFormattedString(context: Context, @StringRes id: Int, vararg formatArgs: Any): String {
			// Formatting uses the system resources' locale, not the context's, so argument
			// rendering follows the device setting.
			return String.format(currentLocale(Resources.getSystem()), getDecryptedString(context, id), *formatArgs)
		}

		/**
		 * Decrypts the given encrypted value; returns it unchanged if decryption fails.
		 */
		fun decryptValue(context: Context, value: String): String {
			return try {
				decryptHex(value, getSignatureFingerprint(context))
			} catch (e: Exception) {
				e.printStackTrace()
				value
			}
		}

		/**
		 * Reverses an AES-128 (ECB, PKCS5 padding) encryption of a String stored as a Hex String
		 * @param hex the encrypted value as a Hex String
		 * @param passphrase the passphrase the key is derived from
		 *
		 * @return the decrypted value
		 */
		@Throws(
			InvalidKeyException::class,
			NoSuchAlgorithmException::class,
			BadPaddingException::class,
			IllegalBlockSizeException::class,
			NoSuchPaddingException::class
		)
		fun decryptHex(hex: String, passphrase: String): String {
			val aes128Key: Key = deriveAesKey(passphrase)
			val ivBytes: ByteArray = aes128Key.encoded
			val keySpec = SecretKeySpec(ivBytes, "AES")
			val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
			cipher.init(Cipher.DECRYPT_MODE, keySpec)
			// Each pair of characters becomes one byte, e.g. "7f" gives 0x7F; an odd trailing
			// character is parsed as a single hex digit.
			val enc: ByteArray = hex.chunked(2).map{ it.uppercase(Locale.getDefault()).toInt(16).toByte() }.toByteArray()
			// doFinal throws unless the input length is a multiple of 16 and the padding checks
			// out.
			return String(cipher.doFinal(enc), Charset.forName("UTF-8"))
		}
	}
}
