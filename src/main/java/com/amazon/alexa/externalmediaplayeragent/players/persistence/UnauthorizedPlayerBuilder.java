/*
 * Turns a stored row back into an UnauthorizedPlayer, using a validation method chosen from the
 * given factory.
 */
package com.amazon.alexa.externalmediaplayeragent.players.persistence;

import com.amazon.alexa.externalmediaplayeragent.players.UnauthorizedPlayer;
import com.amazon.alexa.externalmediaplayeragent.players.validation.ValidationMethodFactory;

import javax.annotation.Nonnull;

public interface UnauthorizedPlayerBuilder {

    @Nonnull
    UnauthorizedPlayer build(@Nonnull ValidationMethodFactory validationMethodFactory);
}
