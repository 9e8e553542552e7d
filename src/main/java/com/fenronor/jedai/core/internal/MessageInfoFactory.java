/*
 * Dagger factory that assembles a new MessageInfo from a SingularExtension, a TimerHandle and a
 * TypeBytes, asking each stored provider anew on every get().
 */
package com.fenronor.jedai.core.internal;

public final class MessageInfoFactory implements dagger.internal.Factory
{
    private final dagger.internal.Provider<SingularExtension> extensionProvider;

    private final dagger.internal.Provider<TimerHandle> handleProvider;

    private final dagger.internal.Provider<TypeBytes> bytesProvider;

    private MessageInfoFactory(dagger.internal.Provider<SingularExtension> extensionProvider,
            dagger.internal.Provider<TimerHandle> handleProvider,
            dagger.internal.Provider<TypeBytes> bytesProvider)
    {

        this.extensionProvider = extensionProvider;
        this.handleProvider = handleProvider;
        this.bytesProvider = bytesProvider;
    }

    /**
     * The constructor is private, so create() is the way in; it stores the providers and calls
     * none of them.
     */
    public static MessageInfoFactory create(dagger.internal.Provider<SingularExtension> extensionProvider,
            dagger.internal.Provider<TimerHandle> handleProvider,
            dagger.internal.Provider<TypeBytes> bytesProvider)
    {
        return new MessageInfoFactory(extensionProvider, handleProvider, bytesProvider);
    }

    @Override
    public final Object get() {
        // Java evaluates arguments left to right, so the providers run in the order extension,
        // handle, bytes, matching MessageInfo's parameters.
        return new MessageInfo(
                extensionProvider.get(), handleProvider.get(), bytesProvider.get());
    }
}
