/*
 * Protobuf parser for CallProto.ActionReport: parsePartialFrom builds it from the coded input via
 * its stream constructor; AbstractParser's parseFrom methods add the initialization check.
 */
package app.call.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

public final class ActionReportParser extends AbstractParser<CallProto.ActionReport>{
    @Override
    public CallProto.ActionReport parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        return new CallProto.ActionReport(input, extensionRegistry, null);
    }
}
