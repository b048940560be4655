package request;

import json.JsonObject;

/** One entry of an alerts update request (a contact to add or an alert to delete). */
public class RequestItem extends JsonObject {
}
