/*
 * Protobuf parser for CallProto.Record: parsePartialFrom builds it from the coded input via its
 * stream constructor; AbstractParser's parseFrom methods add the initialization check.
 */
package app.call.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

public final class RecordParser extends AbstractParser<CallProto.Record>{
    @Override
    public CallProto.Record parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return new CallProto.Record(input, extensionRegistry, null);
    }
}
