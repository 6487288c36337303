/*
 * Stand-in for MobSDK's OperationCallback (com.mob), which no registry here serves.
 */
package com.mob;

public interface OperationCallback<T> {

	void onComplete(T t);

	void onFailure(Throwable throwable);
}
