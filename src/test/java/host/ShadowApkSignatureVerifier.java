package host;

import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningDetails;
import android.content.pm.parsing.result.ParseInput;
import android.content.pm.parsing.result.ParseResult;
import android.util.apk.ApkSignatureVerifier;

/**
 * Android's check of an APK's signature, for a JAR-signed one, made with the JDK's: the host's StrictJarFile, which
 * Android's reads it with, has no native zip reading. Every entry outside META-INF is signed, all by the same key.
 */
@Implements(value = ApkSignatureVerifier.class, isInAndroidSdk = false)
public class ShadowApkSignatureVerifier {
	@Implementation
	protected static ParseResult<SigningDetails> verify(ParseInput input, String apkPath, int minSignatureSchemeVersion) {
		try {
			return input.success(new SigningDetails(signatures(apkPath), SigningDetails.SignatureSchemeVersion.JAR));
		} catch (Exception e) {
			return input.error(PackageManager.INSTALL_PARSE_FAILED_NO_CERTIFICATES, "Failed to collect certificates from " + apkPath, e);
		}
	}

	/** The signature of the key that signs every entry of the APK. */
	public static Signature[] signatures(String apkPath) throws Exception {
		Certificate[] signers = null;
		try (JarFile jar = new JarFile(apkPath)) {
			for (JarEntry e : Collections.list(jar.entries())) {
				if (!e.isDirectory() && !e.getName().startsWith("META-INF/")) {
					jar.getInputStream(e).readAllBytes(); // the JDK checks the entry's digest as it is read
					if (e.getCertificates() == null || signers != null && !Arrays.equals(signers, e.getCertificates())) {
						throw new SecurityException(e.getName() + " is not signed as the rest");
					}
					signers = e.getCertificates();
				}
			}
		}
		if (signers == null) {
			throw new SecurityException("nothing signed in " + apkPath);
		}
		return new Signature[] { new Signature(signers[0].getEncoded()) };
	}
}
