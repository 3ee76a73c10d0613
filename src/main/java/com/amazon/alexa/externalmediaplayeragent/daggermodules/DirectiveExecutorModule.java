package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import amazon.speech.simclient.directive.DirectiveClient;
import amazon.speech.simclient.directive.executor.BaseDirectiveHandler;
import amazon.speech.simclient.directive.executor.DirectiveExecutor;

import com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer.AuthorizeDiscoveredPlayersHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer.ExternalMediaPlayerPlayHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer.LoginHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.externalmediaplayer.LogoutHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.favoritescontroller.FavoriteHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.favoritescontroller.UnfavoriteHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.FastForwardHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.NextHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.PauseHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.PlaybackControllerPlayHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.PreviousHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.RewindHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.StartOverHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playbackcontroller.StopHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller.DisableRepeatHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller.DisableShuffleHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller.EnableRepeatHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller.EnableRepeatOneHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.playlistcontroller.EnableShuffleHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.seekcontroller.AdjustSeekPositionHandler;
import com.amazon.alexa.externalmediaplayeragent.directives.handlers.seekcontroller.SetSeekPositionHandler;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import dagger.Provides;
import dagger.multibindings.ElementsIntoSet;

import java.util.Set;

import javax.inject.Singleton;

@dagger.Module
public class DirectiveExecutorModule {

    @Provides
    @Singleton
    public DirectiveExecutor provideDirectiveExecutor(DirectiveClient client,
                                                      Set<BaseDirectiveHandler> directiveHandlers) {
        // Lists.newArrayList copies the injected set into a new ArrayList. The handlers appear in
        // the list in the order the set iterates, and later changes to the set do not affect the
        // list.
        return new DirectiveExecutor(
            client,
            Lists.newArrayList(directiveHandlers));
    }

    /**
     * Dagger expects to receive a set of BaseDirectiveHandler because of the ElementsIntoSet annotation.
     *
     * @return An immutable set of all directive handlers.
     */
    @Provides
    @ElementsIntoSet
    public Set<BaseDirectiveHandler> getDirectiveHandlers(
        ExternalMediaPlayerPlayHandler externalMediaPlayerPlayHandler,
        LoginHandler loginHandler,
        LogoutHandler logoutHandler,
        AuthorizeDiscoveredPlayersHandler authorizeDiscoveredPlayersHandler,

        FastForwardHandler fastForwardHandler,
        NextHandler nextHandler,
        PauseHandler pauseHandler,
        PlaybackControllerPlayHandler playbackControllerPlayHandler,
        PreviousHandler previousHandler,
        RewindHandler rewindHandler,
        StartOverHandler startOverHandler,
        StopHandler stopHandler,
        FavoriteHandler favoriteHandler,
        UnfavoriteHandler unfavoriteHandler,

        DisableRepeatHandler disableRepeatHandler,
        DisableShuffleHandler disableShuffleHandler,
        EnableRepeatHandler enableRepeatHandler,
        EnableRepeatOneHandler enableRepeatOneHandler,
        EnableShuffleHandler enableShuffleHandler,
        AdjustSeekPositionHandler adjustSeekPositionHandler,
        SetSeekPositionHandler setSeekPositionHandler) {
        // ImmutableSet.of keeps insertion order and collapses elements that are equal, so two
        // equal handlers would leave only one entry. With twenty-one distinct instances, each
        // appears exactly once. The order written here is the order this set contributes its
        // elements.
        return ImmutableSet.of(externalMediaPlayerPlayHandler, loginHandler, logoutHandler,
            authorizeDiscoveredPlayersHandler, fastForwardHandler, nextHandler,
            pauseHandler, playbackControllerPlayHandler, previousHandler, rewindHandler,
            startOverHandler, stopHandler, favoriteHandler, unfavoriteHandler, disableRepeatHandler,
            disableShuffleHandler, enableRepeatHandler, enableRepeatOneHandler, enableShuffleHandler,
            adjustSeekPositionHandler, setSeekPositionHandler);
    }
}
