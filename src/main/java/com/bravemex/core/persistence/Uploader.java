package com.bravemex.core.persistence;

/** Upload side of the recorder; persistence reports fatal errors to it through the exception. */
public final class Uploader {
  private Uploader() {
  }

  /** Thrown when recording has to stop; the message is the reason, e.g. "persistenceError". */
  public static class ShutdownException extends Exception {
    public ShutdownException(String reason) {
      super(reason);
    }
  }
}
