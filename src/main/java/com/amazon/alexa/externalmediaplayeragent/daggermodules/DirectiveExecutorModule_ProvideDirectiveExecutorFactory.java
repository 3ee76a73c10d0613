/*
 * Builds the DirectiveExecutor by fetching a DirectiveClient and the set of directive handlers
 * from their providers and passing both to DirectiveExecutorModule.provideDirectiveExecutor. Both
 * dependencies are resolved afresh on each get, and the module's result is null-checked before it
 * is returned.
 */
package com.amazon.alexa.externalmediaplayeragent.daggermodules;

import amazon.speech.simclient.directive.DirectiveClient;
import amazon.speech.simclient.directive.executor.BaseDirectiveHandler;
import amazon.speech.simclient.directive.executor.DirectiveExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

public final class DirectiveExecutorModule_ProvideDirectiveExecutorFactory
    implements Factory<DirectiveExecutor> {
  private final DirectiveExecutorModule module;

  private final Provider<DirectiveClient> directiveClientProvider;

  /**
   * Provider of the whole handler set, so the executor depends on a single set binding rather than
   * on each handler type.
   */
  private final Provider<Set<BaseDirectiveHandler>> directiveHandlersProvider;

  public DirectiveExecutorModule_ProvideDirectiveExecutorFactory(
      DirectiveExecutorModule module,
      Provider<DirectiveClient> directiveClientProvider,
      Provider<Set<BaseDirectiveHandler>> directiveHandlersProvider) {
    this.module = module;
    this.directiveClientProvider = directiveClientProvider;
    this.directiveHandlersProvider = directiveHandlersProvider;
  }

  /**
   * The client is requested before the handler set because of left-to-right argument evaluation. A
   * failure in either provider means no executor is built.
   */
  @Override
  public DirectiveExecutor get() {
    return Preconditions.checkNotNull(
        module.provideDirectiveExecutor(directiveClientProvider.get(), directiveHandlersProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DirectiveExecutor> create(
      DirectiveExecutorModule module,
      Provider<DirectiveClient> directiveClientProvider,
      Provider<Set<BaseDirectiveHandler>> directiveHandlersProvider) {
    return new DirectiveExecutorModule_ProvideDirectiveExecutorFactory(module, directiveClientProvider, directiveHandlersProvider);
  }
}
