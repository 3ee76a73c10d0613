package com.amazon.alexa.externalmediaplayeragent.players;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.alexa.externalmediaplayeragent.players.validation.ValidationMethodFactory;
import com.amazon.alexa.externalmediaplayeragent.utils.DeviceInfo;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Creates a hardcoded test player based on shared preferences.
 * This is useful for testing and development purposes.
 * The player will not be created if the build is not a debug build.
 */
public class TestPlayerFactory {

    /**
     * A private preferences file, read only on debug builds. All four keys below must hold values
     * for a test player to be created.
     */
    private static final String SHARED_PREF_FILE = "emp_agent_debug";
    private static final String TEST_PLAYER_PACKAGE_NAME_KEY = "test_player_package_name";
    private static final String TEST_PLAYER_SERVICE_NAME_KEY = "test_player_component_name";
    private static final String TEST_PLAYER_ID_KEY = "test_player_id";
    private static final String TEST_PLAYER_SKILL_TOKEN_KEY = "test_player_skill_token";

    @Nonnull
    private final Context context;

    @Nonnull
    private final ValidationMethodFactory validationMethodFactory;

    @Nonnull
    private final DeviceInfo deviceInfo;

    @Inject
    public TestPlayerFactory(
            @Nonnull final Context context,
            @Nonnull final ValidationMethodFactory validationMethodFactory,
            @Nonnull final DeviceInfo deviceInfo) {
        this.context = context;
        this.validationMethodFactory = validationMethodFactory;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Creates a hardcoded player using the settings stored in shared preferences.
     * This method returns {@link Optional#absent()} if the build is not a debug build
     * or the player could not be created, due to missing configuration.
     * @return An optionally created hardcoded player.
     */
    public Optional<HardcodedPlayer> createFromSharedPrefs() {
        // Release builds never read the preferences, whatever they contain.
        if (!deviceInfo.isDebugBuild()) {
            return Optional.absent();
        }

        final SharedPreferences sharedPreferences = context.getSharedPreferences(SHARED_PREF_FILE, Context.MODE_PRIVATE);

        // A missing key reads as the empty string, which the check below treats the same as an
        // unset value.
        final String testPlayerPackageName = sharedPreferences.getString(TEST_PLAYER_PACKAGE_NAME_KEY, "");
        final String testPlayerServiceName = sharedPreferences.getString(TEST_PLAYER_SERVICE_NAME_KEY, "");
        final String testPlayerId = sharedPreferences.getString(TEST_PLAYER_ID_KEY, "");
        final String testPlayerSkillToken = sharedPreferences.getString(TEST_PLAYER_SKILL_TOKEN_KEY, "");

        // All four values are required. If any one is empty the result is absent, never a partly
        // configured player.
        if (Strings.isNullOrEmpty(testPlayerPackageName) ||
                Strings.isNullOrEmpty(testPlayerServiceName) ||
                Strings.isNullOrEmpty(testPlayerId) ||
                Strings.isNullOrEmpty(testPlayerSkillToken)) {
            return Optional.absent();
        }

        // Package and service are joined with a slash, e.g. package "p" and service ".S" give
        // "p/.S". The player is created with no validation method.
        return Optional.of(HardcodedPlayer.from(
                testPlayerId,
                testPlayerSkillToken,
                String.format("%s/%s", testPlayerPackageName, testPlayerServiceName),
                validationMethodFactory.none()));
    }


}
