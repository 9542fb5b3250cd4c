package app.crypto

import android.content.Context
import android.content.pm.PackageManager

import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Creates a SHA1 digest of the first signature certificate for the app,
 * formatted as colon-separated hex bytes.
 */
fun getSignatureFingerprint(context: Context): String {
	// Only NoSuchAlgorithmException and CertificateEncodingException are caught here; any other
	// failure propagates to the caller.
	try {
		val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
		val certificate = info.signatures[0].toByteArray()
		val input = certificate.inputStream()
		val cf = CertificateFactory.getInstance("X509")
		val c = cf.generateCertificate(input) as X509Certificate
		val md = MessageDigest.getInstance("SHA-1")
		val publicKey = md.digest(c.encoded)
		// Each of the 20 digest bytes becomes two uppercase hex digits, e.g. bytes 0x0A, 0xFF give
		// "0A:FF"; the result is 59 characters.
		val hexString = publicKey.joinToString(":") { "%02X".format(it) }
		return hexString
	} catch (e: NoSuchAlgorithmException) {
		e.printStackTrace()
	} catch (e: CertificateEncodingException) {
		e.printStackTrace()
	}
	// An empty fingerprint is returned after a caught failure, and callers derive a key from it
	// all the same.
	return ""
}

/**
 * Creates a key for use with AES-128 encryption, given an arbitrary input String.
 * The provided string will be hashed with SHA-1 and the first 16 bytes of the result will be used
 * as the key material for AES-128 encryption algorithm.
 */
@Throws(NoSuchAlgorithmException::class)
fun deriveAesKey(key: String): SecretKey {
	return try {
		val sha = MessageDigest.getInstance("SHA-1")
		val keyBytes: ByteArray = key.toByteArray(charset("UTF-8"))
		val hashBytes = sha.digest(keyBytes)
		// SHA-1 yields 20 bytes; copyOf(16) keeps the first 16, giving a 128-bit AES key.
		val aesKeyBytes = hashBytes.copyOf(16)
		SecretKeySpec(aesKeyBytes, "AES")
	} catch (e: UnsupportedEncodingException) {
		e.printStackTrace()
		// This branch builds a key spec from an empty byte array.
		val keyBytes = arrayOf<Byte>().toByteArray()
		SecretKeySpec(keyBytes, "AES")
	}
}
