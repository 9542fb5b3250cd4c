/*
 * Protobuf parser for CallProto.ChatRecord: parsePartialFrom builds it from the coded input via
 * its stream constructor; AbstractParser's parseFrom methods add the initialization check.
 */
package app.call.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

public final class ChatRecordParser extends AbstractParser<CallProto.ChatRecord>{
    @Override
    public CallProto.ChatRecord parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return new CallProto.ChatRecord(input, extensionRegistry, null);
    }
}
