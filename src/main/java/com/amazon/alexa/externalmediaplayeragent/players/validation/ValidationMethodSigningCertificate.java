/*
 * Validation method that reports an installed package's signing certificates as Base64 strings.
 * The certificate list is read from the PackageManager only on the first validationData() call and
 * is cached for later calls. If the package is not installed, or reports no signatures, the result
 * is an empty list rather than an error.
 */
package com.amazon.alexa.externalmediaplayeragent.players.validation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.amazon.alexa.externalmediaplayeragent.events.externalmediaplayer.ReportDiscoveredPlayersEvent;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.annotation.Nonnull;

import lombok.Getter;
import lombok.experimental.Accessors;

public class ValidationMethodSigningCertificate implements ReportDiscoveredPlayersEvent.ValidationMethod {
    private static final NiceLogger LOGGER = Logger.forClass(ValidationMethodSigningCertificate.class);
    @Nonnull
    private final Context context;
    @Nonnull
    private final String packageName;

    /**
     * Lombok's lazy fluent getter makes validationData() the interface method. It runs
     * getSigningCerts once on first use and caches the result instead of computing it at
     * construction.
     */
    @Nonnull
    @Accessors(fluent = true)
    @Getter(lazy = true)
    private final List<String> validationData = getSigningCerts();

    public ValidationMethodSigningCertificate(@Nonnull Context context, @Nonnull String packageName) {
        // Null checks throw at construction despite the annotations, so a bad argument fails here
        // and not on the later lazy lookup.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (packageName == null) {
            throw new IllegalArgumentException("packageName is null");
        }
        this.context = context;
        this.packageName = packageName;
    }

    @Nonnull
    private List<String> getSigningCerts() {
        final ImmutableList.Builder<String> builder = ImmutableList.builder();
        try {
            // GET_SIGNATURES asks the PackageManager to fill packageInfo.signatures.
            PackageInfo packageInfo =
                    context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            // Some packages report no signatures at all.
            if (packageInfo.signatures == null) {
                return builder.build();
            }

            for (Signature cert : packageInfo.signatures) {
                // NO_WRAP keeps each encoded certificate on a single line with no line breaks.
                builder.add(Base64.encodeToString(cert.toByteArray(), Base64.NO_WRAP));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is logged at info level, and the builder, still empty, is returned
            // below.
            LOGGER.i("Package [%s] is not installed", packageName);
        }

        return builder.build();
    }

    @Override
    public String validationMethod() {
        return "SIGNING_CERTIFICATE";
    }
}
