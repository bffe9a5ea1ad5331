/*
 * Concrete activity that takes all its behaviour unchanged from BaseTrackingActivity.
 */
package app.tracking;

import com.lib.trackapp.BaseTrackingActivity;

public class TrackingActivity extends BaseTrackingActivity{
}
