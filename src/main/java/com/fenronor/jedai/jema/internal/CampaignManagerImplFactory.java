/*
 * Dagger factory that builds a CampaignManagerImpl from fourteen injected providers, covering
 * dispatchers, quota, artifact, config, campaign, script and key-value services, time,
 * preferences, the internal API and a task. The constructor only stores the providers. Each get()
 * pulls one value from every provider and passes them straight into a new CampaignManagerImpl.
 */
package com.fenronor.jedai.jema.internal;

import com.fenronor.jedai.core.api.JedAIApiInternal;
import com.fenronor.jedai.core.common.SystemTime;
import com.fenronor.jedai.core.service.JedAITask;
import com.fenronor.jedai.core.storage.preferences.ISharedPreferencesFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;
import kotlinx.coroutines.android.HandlerDispatcher;

public final class CampaignManagerImplFactory implements Factory<CampaignManagerImpl> {
	public final Provider<HandlerDispatcher> backgroundDispatcherProvider;
	/**
	 * Has the same element type as backgroundDispatcherProvider, so passing the two in swapped
	 * order still compiles; only their position tells them apart.
	 */
	public final Provider<HandlerDispatcher> mainDispatcherProvider;
	public final Provider<QuotaRepository> quotaRepositoryProvider;
	public final Provider<ArtifactsManager> artifactsManagerProvider;
	public final Provider<ConfigStore> manifestStoreProvider;
	public final Provider<CampaignStorage> campaignStorageProvider;
	public final Provider<ScriptManager> scriptManagerProvider;
	public final Provider<KeyValueWriter> keyValueWriterProvider;
	public final Provider<SystemTime> systemTimeProvider;
	public final Provider<ISharedPreferencesFactory> factoryProvider;
	public final Provider<JedAIApiInternal> apiInternalProvider;
	public final Provider<QuotaStorage> quotaStorageProvider;
	public final Provider<SupportedKeysProvider> supportedKeysProviderProvider;
	public final Provider<JedAITask> taskProvider;

	/**
	 * All parameters but the last are raw Provider types, so their element types go unchecked at
	 * compile time. A mismatch surfaces only as a ClassCastException when get() hands the value
	 * on. taskProvider must be a JedAITaskProvider, which the field assignment requires to be
	 * assignable to Provider<JedAITask>.
	 */
	public CampaignManagerImplFactory(
		Provider backgroundDispatcherProvider,  Provider mainDispatcherProvider,  Provider quotaRepositoryProvider,  Provider artifactsManagerProvider,  Provider manifestStoreProvider,  Provider campaignStorageProvider,  Provider scriptManagerProvider,  Provider keyValueWriterProvider,  Provider systemTimeProvider,  Provider factoryProvider,  Provider apiInternalProvider,  Provider quotaStorageProvider,  Provider supportedKeysProviderProvider,  JedAITaskProvider taskProvider
	) {
		this.backgroundDispatcherProvider = backgroundDispatcherProvider;
		this.mainDispatcherProvider = mainDispatcherProvider;
		this.quotaRepositoryProvider = quotaRepositoryProvider;
		this.artifactsManagerProvider = artifactsManagerProvider;
		this.manifestStoreProvider = manifestStoreProvider;
		this.campaignStorageProvider = campaignStorageProvider;
		this.scriptManagerProvider = scriptManagerProvider;
		this.keyValueWriterProvider = keyValueWriterProvider;
		this.systemTimeProvider = systemTimeProvider;
		this.factoryProvider = factoryProvider;
		this.apiInternalProvider = apiInternalProvider;
		this.quotaStorageProvider = quotaStorageProvider;
		this.supportedKeysProviderProvider = supportedKeysProviderProvider;
		this.taskProvider = taskProvider;
	}

	@Override
	public final CampaignManagerImpl get() {
		// Arguments must follow the parameter order of the CampaignManagerImpl constructor. Java
		// evaluates them left to right, so the providers are queried from the background
		// dispatcher through to the task.
		return new CampaignManagerImpl(
			backgroundDispatcherProvider.get(),
			mainDispatcherProvider.get(),
			quotaRepositoryProvider.get(),
			artifactsManagerProvider.get(),
			manifestStoreProvider.get(),
			campaignStorageProvider.get(),
			scriptManagerProvider.get(),
			keyValueWriterProvider.get(),
			systemTimeProvider.get(),
			factoryProvider.get(),
			apiInternalProvider.get(),
			quotaStorageProvider.get(),
			supportedKeysProviderProvider.get(),
			taskProvider.get()
		);
	}
}
