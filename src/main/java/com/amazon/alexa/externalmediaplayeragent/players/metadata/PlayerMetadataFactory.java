/*
 * Looks up a player service's manifest meta-data entry holding a raw resource id, then opens that
 * resource from the player's own package. The file is read twice: first into MetadataFileVersion
 * to get its spiVersion, then into the class registered for that version, which converts itself
 * into PlayerMetadata. A missing tag, zero id, unparsable JSON, unsupported version, missing
 * package or resource, or read error each yields an absent Optional and a log line rather than an
 * exception. One named service falls back to the version-1 format when its version is not
 * registered. No mutable state is kept between calls.
 */
package com.amazon.alexa.externalmediaplayeragent.players.metadata;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;

import com.amazon.alexa.externalmediaplayeragent.utils.JsonProcessor;
import com.amazon.alexa.externalmediaplayeragent.utils.Logger;
import com.amazon.alexa.externalmediaplayeragent.utils.StreamUtils;
import com.amazon.androidlogutil.LogUtil;
import com.amazon.androidlogutil.nicelogger.NiceLogger;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A factory for reading player metadata files.
 */
@Singleton
public class PlayerMetadataFactory
{
    private static final NiceLogger LOGGER = Logger.forClass(PlayerMetadataFactory.class);

    private static final String PLAYER_SPI_VERSION_1 = "1.0";

    private static final String PLAYER_METADATA_META_KEY = "com.amazon.alexa.externalmediaplayer.metadata";

    private static final String SPOTIFY_SERVICE_NAME =
            "com.amazon.spotify.mediabrowserservice.SpotifyMediaBrowserService";

    /**
     * Maps an spiVersion string to the class that parses the full file. Only "1.0" is registered,
     * so a file declaring "2.0" is rejected unless the service fallback below applies.
     */
    private static final ImmutableMap<String, Class<? extends IntoPlayerMetadata>> METADATA_POJOS =
            ImmutableMap.<String, Class<? extends IntoPlayerMetadata>>builder()
                    .put(PLAYER_SPI_VERSION_1, PlayerMetadataV1.class)
                    .build();

    @Nonnull
    private final Context context;
    @Nonnull
    private final JsonProcessor jsonProcessor;
    @Nonnull
    private final StreamUtils streamUtils;

    @Inject
    public PlayerMetadataFactory(
            @Nonnull final Context context,
            @Nonnull final JsonProcessor jsonProcessor,
            @Nonnull final StreamUtils streamUtils)
    {
        this.context = context;
        this.jsonProcessor = jsonProcessor;
        this.streamUtils = streamUtils;
    }

    /**
     * Retrieves the metadata for a given player.
     *
     * @param resolveInfo the resolved information for the player's service
     * @return a present player metadata if successful
     */
    public Optional<PlayerMetadata> getPlayerMetadata(@Nonnull final ResolveInfo resolveInfo)
    {
        // metaData is null when the service declares no meta-data, so the null check must come
        // before containsKey.
        final Bundle metaData = resolveInfo.serviceInfo.metaData;
        if (metaData == null || !metaData.containsKey(PLAYER_METADATA_META_KEY))
        {
            LOGGER.i("Player's service [%s] does not have the required metadata tag.",
                    LogUtil.redact(resolveInfo.serviceInfo.name));
            return Optional.absent();
        }

        // Bundle.getInt returns 0 when the value is missing or not an int, and 0 is never a valid
        // resource id, so it marks an unusable entry.
        final int metadataFileResId = metaData.getInt(PLAYER_METADATA_META_KEY);
        if (metadataFileResId == 0)
        {
            LOGGER.i("Invalid resource id provided: %d", metadataFileResId);
            return Optional.absent();
        }

        final String packageName = resolveInfo.serviceInfo.packageName;
        // The resource belongs to the player's package, so its Resources are fetched through the
        // PackageManager. Try-with-resources closes the stream on every return path.
        try (final InputStream inputStream = context.getPackageManager()
                .getResourcesForApplication(packageName)
                .openRawResource(metadataFileResId))
        {
            // The content is kept as a string because it is parsed twice: once for the version and
            // once in full.
            String fileContent = streamUtils.streamToString(inputStream);
            final MetadataFileVersion metadataVersion =
                    jsonProcessor.deserializeQuietly(fileContent, MetadataFileVersion.class);
            // A null result is treated as a parse failure, for example a file with no spiVersion.
            if (metadataVersion == null)
            {
                LOGGER.w("Unable to parse metadata version from file");
                return Optional.absent();
            }

            // ImmutableMap.get returns null for an unregistered version, and that null drives both
            // the fallback and the rejection below.
            Class<? extends IntoPlayerMetadata> playerMetadataPojo = METADATA_POJOS.get(metadataVersion.version());
            // The Spotify service falls back to the V1 format for unknown versions.
            if (playerMetadataPojo == null
                    && SPOTIFY_SERVICE_NAME.equals(resolveInfo.serviceInfo.name))
            {
                playerMetadataPojo = PlayerMetadataV1.class;
                LOGGER.w("Defaults service %s version %s to use %s",
                        resolveInfo.serviceInfo.name, metadataVersion.version(),
                        PlayerMetadataV1.class.getSimpleName());
            }

            if (playerMetadataPojo == null)
            {
                LOGGER.w("Unsupported version [%s]", metadataVersion.version());
                return Optional.absent();
            }

            // The same text is parsed again into the chosen class. For version 1, spiVersion is
            // required and playerCookie may be absent.
            final IntoPlayerMetadata metadataForVersion =
                    jsonProcessor.deserializeQuietly(fileContent, playerMetadataPojo);
            if (metadataForVersion == null)
            {
                LOGGER.w("Unable to parse player metadata from file");
                return Optional.absent();
            }

            return Optional.of(metadataForVersion.intoPlayerMetadata());
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // getResourcesForApplication throws this when no package with that name is installed.
            LOGGER.i("Package [%s] is not installed.", packageName);
        }
        catch (Resources.NotFoundException e)
        {
            // openRawResource throws this when the id does not exist in that package's resources.
            LOGGER.w("Resource with id [%d] could not be found in package [%s]", metadataFileResId, packageName);
        }
        catch (IOException e)
        {
            LOGGER.w("Error occurred while reading input stream: [%s]", e);
        }

        // Reached only after one of the caught exceptions, because every other path returns inside
        // the try.
        return Optional.absent();
    }
}
