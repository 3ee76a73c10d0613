/*
 * Lists installed apps whose services answer the MediaBrowserService interface intent. Each usable
 * service becomes an UnauthorizedPlayer carrying its component name, SPI version, optional cookie
 * and the package's signing certificate from ValidationMethodFactory. A service is skipped when
 * its resolve entry, service info or meta-data is missing, or when PlayerMetadataFactory returns
 * no metadata for it. Each findPlayers() call builds a fresh immutable set, and nothing is cached
 * between calls.
 */
package com.amazon.alexa.externalmediaplayeragent.players;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.media.MediaBrowserService;

import com.amazon.alexa.externalmediaplayeragent.players.metadata.PlayerMetadata;
import com.amazon.alexa.externalmediaplayeragent.players.metadata.PlayerMetadataFactory;
import com.amazon.alexa.externalmediaplayeragent.players.validation.ValidationMethodFactory;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableSet;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Finds player applications on the host device.
 */
@Singleton
class PlayerFinder {
    private static final NiceLogger LOGGER = Logger.forClass(PlayerFinder.class);

    // SPI version assigned to players whose meta-data contains the spiVersion key.
    private static final String DEFAULT = "1.0";

    @Nonnull
    private final Context context;

    @Nonnull
    private final PlayerMetadataFactory playerMetadataFactory;

    @Nonnull
    private final ValidationMethodFactory validationMethodFactory;

    @Inject
    public PlayerFinder(@Nonnull final Context context,
                        @Nonnull final PlayerMetadataFactory playerMetadataFactory,
                        @Nonnull final ValidationMethodFactory validationMethodFactory) {
        this.context = context;
        this.playerMetadataFactory = playerMetadataFactory;
        this.validationMethodFactory = validationMethodFactory;
    }

    /**
     * Using android's {@link PackageManager} we discover all apps on the device that implement a service
     * that responds to an {@link Intent} with action {@link MediaBrowserService#SERVICE_INTERFACE}.
     *
     * @return a collection of {@link UnauthorizedPlayer}
     */
    @Nonnull
    public Collection<UnauthorizedPlayer> findPlayers() {
        final PackageManager packageManager = context.getPackageManager();

        // GET_META_DATA is needed because without it Android leaves serviceInfo.metaData null, and
        // then every entry would be skipped below.
        final List<ResolveInfo> serviceInfoList =
                packageManager.queryIntentServices(new Intent(MediaBrowserService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        // An empty list is not null; it passes through to the loop, which also returns an empty
        // set.
        if (serviceInfoList == null) {
            LOGGER.i("No players implement the [%s] interface.", MediaBrowserService.SERVICE_INTERFACE);
            return ImmutableSet.of();
        }

        final ImmutableSet.Builder<UnauthorizedPlayer> players = new ImmutableSet.Builder<>();

        for (final ResolveInfo resolveInfo : serviceInfoList) {
            // A service with no meta-data bundle is dropped before the spiVersion check, so a
            // service must declare at least one meta-data entry to be found.
            if (resolveInfo == null ||
                    resolveInfo.serviceInfo == null ||
                    resolveInfo.serviceInfo.metaData == null)
                continue;

            // Services declaring the spiVersion key get the default version; all others are read
            // through the player metadata factory and skipped if no metadata is found.
            if (resolveInfo.serviceInfo.metaData.containsKey("com.amazon.alexa.externalmediaplayer.spiVersion")) {
                // Players found this way carry a null cookie, which Player accepts because its
                // cookie field is nullable.
                players.add(new UnauthorizedPlayer(
                        new ComponentName(resolveInfo.serviceInfo.packageName, resolveInfo.serviceInfo.name),
                        DEFAULT, null, validationMethodFactory.signingCertificate(resolveInfo.serviceInfo.packageName)
                ));
            } else {
                // An entry for which the factory returns an absent Optional is left out, and the
                // scan continues with the next service.
                Optional<PlayerMetadata> metadata = playerMetadataFactory.getPlayerMetadata(resolveInfo);
                if (!metadata.isPresent()) continue;

                // Here both the version and the cookie come from the parsed metadata. The
                // ComponentName pairs the package with the service class name, as in the branch
                // above.
                players.add(new UnauthorizedPlayer(
                        new ComponentName(resolveInfo.serviceInfo.packageName, resolveInfo.serviceInfo.name),
                        metadata.get().spiVersion(),
                        metadata.get().playerCookie(),
                        validationMethodFactory.signingCertificate(resolveInfo.serviceInfo.packageName)));
            }
        }

        return players.build();
    }
}
