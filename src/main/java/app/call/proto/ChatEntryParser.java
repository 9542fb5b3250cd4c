/*
 * Protobuf parser for CallProto.ChatEntry: parsePartialFrom builds it from the coded input via its
 * stream constructor; AbstractParser's parseFrom methods add the initialization check.
 */
package app.call.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

public final class ChatEntryParser extends AbstractParser<CallProto.ChatEntry>{
    @Override
    public CallProto.ChatEntry parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return new CallProto.ChatEntry(input, extensionRegistry, null);
    }
}
