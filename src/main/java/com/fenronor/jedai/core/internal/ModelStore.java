/*
 * Storage contract for serializable models keyed by owner id. It can fetch all models for an
 * owner, fetch one by owner and dwell id, query a range bounded by two headers, and store one.
 */
package com.fenronor.jedai.core.internal;

import com.fenronor.jedai.common.JedAiSerializable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ModelStore {

  /**
   * Each read takes the model class, so results are typed to the requested serializable type.
   */
  @NotNull
  <T extends JedAiSerializable<T>> List<ClusteringAlgorithmModule<T>> getAll(@NotNull String ownerId,
                                                                             @NotNull Class<T> apiModel);

  <T extends JedAiSerializable<T>> ClusteringAlgorithmModule<T> get(@NotNull String ownerId,
                                                                    @NotNull String dwellId, @NotNull Class<T> apiModel);

  /**
   * Declared non-null like getAll, whereas get's single result carries no such annotation.
   */
  @NotNull
  <T extends JedAiSerializable<T>> List<ClusteringAlgorithmModule<T>> query(@NotNull String ownerId,
                                                                            @NotNull HttpRequestHeader from,
                                                                            @NotNull HttpRequestHeader until,
                                                                            @NotNull Class<T> apiModel);

  <T extends JedAiSerializable<T>> void put(@NotNull String ownerId,
                                            String dwellId, @NotNull T clusterModel);
}
