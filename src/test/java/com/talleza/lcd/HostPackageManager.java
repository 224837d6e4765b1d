/*
 * getPackageArchiveInfo lets the superclass parse the archive and, only when GET_SIGNATURES was
 * asked for, fills in signatures from jarSignatures; a null from there makes the whole answer
 * null. jarSignatures reads each entry through a verifying JarFile and returns the signers of the
 * first entry, but only once every other entry matches them.
 */
package com.talleza.lcd;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.CodeSigner;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Reads an archive's v1 (jar) signatures as a device does. The platform reads them through a
 * native jar reader that this host has not got; here the JDK's JarFile verifies every entry
 * outside META-INF/, and an archive with an unsigned, altered or differently signed entry is
 * refused (null), as the platform refuses it.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class HostPackageManager extends ShadowApplicationPackageManager {

    @Implementation
    protected PackageInfo getPackageArchiveInfo(String archiveFilePath, int flags) {
        // The flag is masked off, so the superclass never reads signatures itself.
        PackageInfo info = super.getPackageArchiveInfo(archiveFilePath, flags & ~PackageManager.GET_SIGNATURES);
        if (info != null && (flags & PackageManager.GET_SIGNATURES) != 0) {
            info.signatures = jarSignatures(archiveFilePath);
            return info.signatures == null ? null : info;
        }
        return info;
    }

    private static Signature[] jarSignatures(String path) {
        // Stays null for an archive with no entry outside META-INF/, which is then refused as
        // well.
        Signature[] first = null;
        byte[] buffer = new byte[8192];
        // Passing true turns on verification, which checks each entry against the signature files
        // as it is read.
        try (JarFile jar = new JarFile(path, true)) {
            for (JarEntry entry : Collections.list(jar.entries())) {
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                try (InputStream in = jar.getInputStream(entry)) {
                    while (in.read(buffer) != -1) {
                        // the signers are known once the entry is read to its end
                    }
                }
                // Known only after the stream above reached its end; an entry with no signers
                // refuses the archive.
                CodeSigner[] signers = entry.getCodeSigners();
                if (signers == null) {
                    return null;
                }
                Signature[] signatures = new Signature[signers.length];
                for (int i = 0; i < signers.length; i++) {
                    // The first certificate of each signer's path, the signer's own, is what the
                    // Signature wraps.
                    signatures[i] = new Signature(signers[i].getSignerCertPath().getCertificates().get(0).getEncoded());
                }
                // Compared in order, so the same signers listed in another order also refuse the
                // archive.
                if (first != null && !Arrays.equals(first, signatures)) {
                    return null;
                }
                first = signatures;
            }
            return first;
        } catch (IOException | GeneralSecurityException | SecurityException e) {
            return null;
        }
    }
}
