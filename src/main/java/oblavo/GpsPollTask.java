package oblavo;

import java.util.TimerTask;

import unnamed.Session;
import unnamed.TextMapper;

/**
 * Timer task that polls GPS data and triggers map repainting.
 */
final class GpsPollTask
   extends TimerTask
{
   private int tickCount;
   private final MapCanvas canvas;

   GpsPollTask(MapCanvas canvas) {
	  this.canvas = canvas;
      this.tickCount = 0;
   }

   public final void run()
   {
      // This is called on every tick with -1.
      MapCanvas.toggleFollowGps(this.canvas, -1);
      ++this.tickCount;
      // Every tenth tick, the current session, if any, is closed. Its failures are
      // swallowed so polling keeps running, and the counter resets so it never grows without
      // bound.
      if (this.tickCount % 10 == 0) {
         try {
            Session session;
            if ((session = Session.current()) != null) {
               session.close();
            }
         } catch (Exception e) {
            ; // ignore
         }

         this.tickCount = 0;
      }

      if (MapCanvas.getMidlet(this.canvas).isListeningGps() && !MapCanvas.getMidlet(this.canvas).isIdle()) {
         // When the fix is off screen, the view recentres on it at the current zoom and the flag
         // is cleared. A null location still clears the flag.
         if (MapCanvas.isGpsMoved(this.canvas)) {
            GeoPoint location = MapCanvas.getMidlet(this.canvas).getGpsLocation();
            if (location != null) {
               this.canvas.setView(location.longitude, location.latitude, MapCanvas.currentZoom(this.canvas));
            }

            MapCanvas.clearGpsMoved(this.canvas, false);
         }

         TextMapper.getDisplay().runLater(MapCanvas.getRefreshTask(this.canvas));
      } else if (MapCanvas.getMidlet(this.canvas).getSimulatedGpsLocation() != null) {
         TextMapper.getDisplay().runLater(MapCanvas.getRefreshTask(this.canvas));
      }
   }
}
