package adapterdelegates

/** A contact-type row of a dynamic form: the type is picked from [MyAdapterDelegateModule.contactTypes]. */
class ContactTypeAdapterDelegate {

    class ContactType(val typeId: Int, val typeName: String)

    class MyAdapterDelegateModule(val contactTypes: List<ContactType>) {

        /** The row's data: the field's key and the type chosen. */
        class ModuleData(val key: String, var selectedType: ContactType? = null)
    }
}
