/*
 * Orders charging stations by their distance text read as numbers, so "2.5" sorts before "10"
 * although as text it would come after. A null distance reaches AppSession.compareValues as null,
 * and non-numeric text makes Double.parseDouble throw.
 */
package app.evcharging;

import java.util.Comparator;

import app.evmodel.ChargingStation;
import session.AppSession;

public final class DistanceComparator<T> implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      String firstDistance = ((ChargingStation)first).distance;
      Double firstValue;
      if (firstDistance != null) {
         firstValue = Double.parseDouble(firstDistance);
      } else {
         firstValue = null;
      }

      String secondDistance = ((ChargingStation)second).distance;
      Double secondValue;
      if (secondDistance != null) {
         secondValue = Double.parseDouble(secondDistance);
      } else {
         secondValue = null;
      }

      return AppSession.compareValues(firstValue, secondValue);
   }
}
