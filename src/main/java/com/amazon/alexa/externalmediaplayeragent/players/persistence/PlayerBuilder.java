package com.amazon.alexa.externalmediaplayeragent.players.persistence;

import com.amazon.alexa.externalmediaplayeragent.players.Player;
import com.amazon.alexa.externalmediaplayeragent.players.PlayerFactory;
import com.amazon.alexa.externalmediaplayeragent.players.validation.ValidationMethodFactory;

import javax.annotation.Nonnull;

/**
 * Interface for classes that are responsible for constructing a player object based on information they hold.
 */
public interface PlayerBuilder {
    /**
     * @param playerFactory A factory for creating a player with real implementation of methods and "raw" data.
     * @param validationFactory A factory for a player to create its own means of validating methods.
     * @return A new instance of a player with real implementation, "raw" and validation data set.
     */
    @Nonnull
    Player build(@Nonnull PlayerFactory playerFactory,
                 @Nonnull ValidationMethodFactory validationFactory);

    /**
     * @return Flag indicating connectivity at the time of database update.
     */
    boolean wasConnected();
}
