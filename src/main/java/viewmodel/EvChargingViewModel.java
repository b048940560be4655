package viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;

import account.AccountViewModel;
import app.events.ActionEvent;
import app.evmodel.ChargingStation;
import kotlin.Lazy;
import kotlin.LazyKt;
import network.ApiClient;
import result.ApiResult;
import rf.Vehicle;
import utils.AccountData;

/**
 * Electric vehicles: the customer's vehicles (GET_ELECTRIC_VEHICLE), the charging stations near a
 * point (GET_GPS_CHARGING_STATION_SEARCH) and those found for a city or zip
 * (GET_CHARGING_STATION_SEARCH).
 */
public final class EvChargingViewModel extends AccountViewModel {

    public static final String VEHICLES_URL = "https://api.example/cisapi/api/v1/GetElectricVehicles";
    public static final String STATIONS_URL = "https://api.example/cisapi/api/v1/GetChargingStations";

    public final Lazy<EvChargingRepository> repository = LazyKt.lazy(() -> new EvChargingRepository(this));

    /** The customer's vehicles. */
    public final MutableLiveData<ArrayList<Vehicle>> vehicles = new MutableLiveData<>();
    /** The stations near the point asked about. */
    public final MutableLiveData<ArrayList<ChargingStation>> stations = new MutableLiveData<>();
    /** The stations a city or zip search found. */
    public final MutableLiveData<ArrayList<ChargingStation>> vehicleData = new MutableLiveData<>();

    public EvChargingRepository getRepository() {
        return repository.getValue();
    }

    /** The vehicles of the selected account, in the given list mode ("1": all of them). */
    public void selectMode(String mode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("CustomerAccountId", AccountData.selectedAccountId());
        params.put("Mode", mode);
        ApiClient.get(getRepository(), VEHICLES_URL, "GET_ELECTRIC_VEHICLE", params, false, false, 0, null, false, 248, null);
    }

    /** The stations within radius (miles) of a point, at most count of them, nearest first. */
    public void fetchStations(String radius, String count, String latitude, String longitude) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Radius", radius);
        params.put("Count", count);
        params.put("Latitude", latitude);
        params.put("Longitude", longitude);
        ApiClient.get(getRepository(), STATIONS_URL, "GET_GPS_CHARGING_STATION_SEARCH", params, false, false, 0, null, false, 248, null);
    }

    /** The stations in a city or zip code. */
    public void searchStations(String cityZip) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("CityZip", cityZip);
        ApiClient.get(getRepository(), STATIONS_URL, "GET_CHARGING_STATION_SEARCH", params, false, false, 0, null, false, 248, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(String tag, ApiResult<?> result) {
        String requestTag = tag != null ? tag : "";
        if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success<?>) result).data;
            switch (requestTag) {
                case "GET_ELECTRIC_VEHICLE":
                    vehicles.setValue((ArrayList<Vehicle>) data);
                    break;
                case "GET_GPS_CHARGING_STATION_SEARCH":
                    stations.setValue((ArrayList<ChargingStation>) data);
                    break;
                case "GET_CHARGING_STATION_SEARCH":
                    vehicleData.setValue((ArrayList<ChargingStation>) data);
                    break;
                default:
                    break;
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure<?> failure = (ApiResult.Failure<?>) result;
            errorData.setValue(new ActionEvent(requestTag, failure.message, failure.statusCode, failure.errorCode, null));
        }
    }
}
