/*
 * Concrete service that takes all its behaviour unchanged from BaseTrackingService.
 */
package app.tracking;

import com.lib.trackapp.BaseTrackingService;

public class TrackingService extends BaseTrackingService {
}
