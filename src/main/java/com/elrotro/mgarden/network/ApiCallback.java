/*
 * Callback type for ApiClient replies; it only extends try_, so implementers provide its onFailure
 * and onResponse.
 */
package com.elrotro.mgarden.network;

import for_.try_;

public interface ApiCallback extends try_ {
}
